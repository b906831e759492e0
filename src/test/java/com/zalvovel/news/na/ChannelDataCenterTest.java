/*
 * Tests of ChannelDataCenter. mergeAds puts express ads, then feed items of type ad, into every
 * third slot of a list capped at twelve. Channel lists are loaded from and saved to ChannelTable,
 * including when the table's query or insert fails. Feed items and express ads are dynamic proxies
 * whose toString gives a name, so names prints a merged list as one string.
 */
package com.zalvovel.news.na;

import android.database.sqlite.SQLiteDatabase;

import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.zalvovel.news.App;
import com.zalvovel.news.channel.ChannelItem;
import com.zalvovel.news.db.ChannelTable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.zalvovel.news.activity.MainActivityTest.freshInstall;
import static com.zalvovel.news.activity.MainActivityTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class ChannelDataCenterTest {

    @Before
    public void setUp() throws Exception {
        freshInstall();
    }

    /** A feed item of the given type whose toString is its name. */
    private static IBasicCPUData cpu(String type, String name) {
        // The handler returns type for getType and name for every other call, toString included.
        return (IBasicCPUData) Proxy.newProxyInstance(IBasicCPUData.class.getClassLoader(),
                new Class[]{IBasicCPUData.class},
                (proxy, method, args) -> method.getName().equals("getType") ? type : name);
    }

    private static TTNativeExpressAd express(String name) {
        // Every method call returns name.
        return (TTNativeExpressAd) Proxy.newProxyInstance(TTNativeExpressAd.class.getClassLoader(),
                new Class[]{TTNativeExpressAd.class}, (proxy, method, args) -> name);
    }

    private static String names(List<AdItem> items) {
        StringBuilder sb = new StringBuilder();
        for (AdItem item : items) {
            // isBasicCpu picks which of the two fields holds the item.
            sb.append(item.isBasicCpu ? item.cpuData.toString() : item.ttAd.toString()).append(' ');
        }
        return sb.toString().trim();
    }

    private static List<IBasicCPUData> content(int count) {
        List<IBasicCPUData> list = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            list.add(cpu("news", "c" + i));
        }
        return list;
    }

    @Test
    public void mergeAdsFillsEveryThirdSlotExpressAdFirstThenFeedAdUpToTwelve() {
        List<IBasicCPUData> feed = content(10);
        // The feed is F1 c1 c2 c3 c4 F2 c5 to c10; the ad-type items are taken out of the content
        // order and used only after the express ads run out.
        feed.add(0, cpu("ad", "F1"));
        feed.add(5, cpu("ad", "F2"));
        List<TTNativeExpressAd> ads = new ArrayList<>();
        ads.add(express("E1"));
        ads.add(express("E2"));
        // Slots 3 and 6 take E1 and E2, slots 9 and 12 take F1 and F2, and content fills the rest,
        // so c9 and c10 fall past twelve.
        assertEquals("c1 c2 E1 c3 c4 E2 c5 c6 F1 c7 c8 F2",
                names(ChannelDataCenter.mergeAds(feed, ads)));
        // Express ads placed in the list are removed from the passed list.
        assertEquals(0, ads.size());
    }

    @Test
    public void mergeAdsLeavesSlotsOutWhenNoAdIsLeft() {
        List<TTNativeExpressAd> ads = new ArrayList<>();
        ads.add(express("E1"));
        // After E1 no ad is left, so later third slots hold content and the list stops at twelve
        // with c11.
        assertEquals("c1 c2 E1 c3 c4 c5 c6 c7 c8 c9 c10 c11",
                names(ChannelDataCenter.mergeAds(content(20), ads)));
        // Fewer than twelve items and no ads come back unchanged.
        assertEquals("c1 c2 c3", names(ChannelDataCenter.mergeAds(content(3), new ArrayList<>())));
    }

    @Test
    public void editedChannelsSplitAndComeBackFromTheTable() throws Exception {
        ChannelDataCenter center = ChannelDataCenter.getInstance();
        center.loadChannels();
        // The default lists hold 23 selected and 5 unselected channels.
        assertEquals(23, center.getSelectedChannels().size());
        assertEquals("母婴 体育 文化 手机 房产", join(center.getUnselectedChannels()));

        // Index 3 is 健康, moved to the end of the unselected list.
        ChannelItem health = center.getSelectedChannels().remove(3);
        center.getUnselectedChannels().add(health);
        center.saveChannels();
        // The check is retried through settle until the table's last saved row is 健康.
        settle(() -> {
            List<ChannelItem> saved = ChannelTable.loadChannelList();
            return saved != null && "健康".equals(saved.get(saved.size() - 1).getName());
        });
        // clearAll drops the loaded center, so the next instance reads the lists back from the
        // table.
        ChannelDataCenter.clearAll();
        center = ChannelDataCenter.getInstance();
        center.loadChannels();
        assertEquals("推荐 视频 热讯 娱乐", join(center.getSelectedChannels().subList(0, 4)));
        assertEquals(22, center.getSelectedChannels().size());
        assertEquals("母婴 体育 文化 手机 房产 健康", join(center.getUnselectedChannels()));
        // The moved channel keeps its id 1043.
        assertEquals(1043, center.getUnselectedChannels().get(5).getId());
    }

    @Test
    public void aFailedQueryLoadsNothingAndKeepsTheChannels() {
        ChannelDataCenter center = ChannelDataCenter.getInstance();
        center.loadChannels();
        SQLiteDatabase db = App.getInstance().openOrCreateDatabase("FeedNews.db", 0, null);
        // With the table dropped, loadChannelList returns null and loadChannels leaves the 23
        // loaded channels as they were.
        db.execSQL("DROP TABLE " + ChannelTable.TABLE);
        db.close();
        assertNull(ChannelTable.loadChannelList());
        center.loadChannels();
        assertEquals(23, center.getSelectedChannels().size());
    }

    /** Two channels of one name break a unique name index: nothing is saved, the old rows stay. */
    @Test
    public void aFailedInsertSavesNothingAndKeepsTheTable() {
        ChannelDataCenter.getInstance().loadChannels();
        SQLiteDatabase db = App.getInstance().openOrCreateDatabase("FeedNews.db", 0, null);
        // The unique index on channelName makes the second 热讯 insert fail.
        db.execSQL("CREATE UNIQUE INDEX one_name ON " + ChannelTable.TABLE + " (channelName)");
        db.close();
        assertFalse(ChannelTable.saveChannelList(new ArrayList<>(Arrays.asList(
                new ChannelItem(1081, "热讯"), new ChannelItem(1082, "热讯")))));
        // saveChannelList returned false and the table still holds all 28 rows, 23 selected plus 5
        // unselected.
        assertEquals(28, ChannelTable.loadChannelList().size());
    }

    private static String join(List<ChannelItem> channels) {
        StringBuilder sb = new StringBuilder();
        for (ChannelItem channel : channels) {
            sb.append(channel.getName()).append(' ');
        }
        return sb.toString().trim();
    }
}
