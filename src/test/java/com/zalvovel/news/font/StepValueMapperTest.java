/*
 * Tests of how FontScaleHelper maps the five bar steps 0, 200, 400, 600 and 800 to a stored
 * percent, a text size, a label and a CpuLpFontSize, of the event saveScale posts, and of
 * StepValueMapper's snapping. The test object subscribes itself to the default EventBus only
 * inside the event test and collects each FontSizeChangeEvent in events.
 */
package com.zalvovel.news.font;

import com.baidu.mobads.sdk.api.CpuLpFontSize;
import com.zalvovel.news.activity.MainActivityTest;
import com.zalvovel.news.utils.PrefUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class StepValueMapperTest {

    /**
     * Filled by onEvent only while this object is registered.
     */
    private final List<FontSizeChangeEvent> events = new ArrayList<>();

    @Before
    public void freshPrefs() throws Exception {
        MainActivityTest.freshInstall();
    }

    @Subscribe
    public void onEvent(FontSizeChangeEvent event) {
        events.add(event);
    }

    @Test
    public void nothingOrAnUnknownPercentStoredMeansTheDefaultStep() {
        // -1 leaves the preference unset, while 95 is stored but matches none of the percents 85,
        // 90, 100, 110 and 125; both read back as the default step 400.
        for (int stored : new int[]{-1, 95}) {
            if (stored > 0) {
                PrefUtils.putIntStatic("key_font_scale", stored);
            }
            assertEquals(400, FontScaleHelper.getStoredProgress());
            assertEquals("默认", FontScaleHelper.getLabel(FontScaleHelper.getStoredProgress()));
            assertEquals(20, FontScaleHelper.getTextSize());
            assertEquals(CpuLpFontSize.LARGE, FontScaleHelper.getCpuFontSize());
        }
        // The raw stored percent still reads 95, even though every derived value fell back to the
        // default.
        assertEquals(95, FontScaleHelper.getScalePercent());
    }

    @Test
    public void eachSavedStepStoresItsPercentAndReadsBackAsTheSameStep() {
        int[] points = FontScaleHelper.getProgressPoints();
        // Steps are 200 apart from 0 to 800; the arrays below line up with them by index.
        assertArrayEquals(new int[]{0, 200, 400, 600, 800}, points);
        int[] percents = {85, 90, 100, 110, 125};
        int[] textSizes = {16, 18, 20, 24, 28};
        String[] labels = {"小", "中", "默认", "大", "特大"};
        CpuLpFontSize[] cpuSizes = {CpuLpFontSize.SMALL, CpuLpFontSize.REGULAR, CpuLpFontSize.LARGE,
                CpuLpFontSize.EXTRA_LARGE, CpuLpFontSize.XX_LARGE};
        for (int i = 0; i < points.length; i++) {
            FontScaleHelper.saveScale(points[i]);
            assertEquals(percents[i], FontScaleHelper.getScalePercent());
            assertEquals(points[i], FontScaleHelper.getStoredProgress());
            assertEquals(textSizes[i], FontScaleHelper.getTextSize());
            assertEquals(labels[i], FontScaleHelper.getLabel(points[i]));
            assertEquals(cpuSizes[i], FontScaleHelper.getCpuFontSize());
        }
    }

    @Test
    public void saveScalePostsTheStepAndIgnoresAProgressBetweenSteps() {
        EventBus.getDefault().register(this);
        try {
            // 300 lies between two steps, so nothing is posted and the percent stays at the
            // default 100.
            FontScaleHelper.saveScale(300);
            assertEquals(0, events.size());
            assertEquals(100, FontScaleHelper.getScalePercent());
            FontScaleHelper.saveScale(600);
            assertEquals(1, events.size());
            // One event carries both the step and its percent.
            assertEquals(600, events.get(0).progress);
            assertEquals(110, events.get(0).percent);
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void progressSnapsToTheNearestStepOnceTheBarHasAWidth() {
        // Built with 40 and the five steps; until setWidth runs, snapProgress returns its input
        // unchanged.
        StepValueMapper mapper = new StepValueMapper(40, 0, 200, 400, 600, 800);
        assertEquals(290, mapper.snapProgress(290, 800));
        mapper.setWidth(1000);
        // With width 1000 and maximum 800, 290 is nearer 200 than 400; 744 goes to 800 and 99 to
        // 0.
        assertEquals(200, mapper.snapProgress(290, 800));
        assertEquals(200, mapper.snapProgress(300, 800)); // a tie goes to the lower step
        assertEquals(400, mapper.snapProgress(301, 800));
        assertEquals(800, mapper.snapProgress(744, 800));
        assertEquals(0, mapper.snapProgress(99, 800));
    }
}
