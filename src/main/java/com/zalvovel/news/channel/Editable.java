/*
 * Declares a Parcelable subtype with no members of its own.
 */
package com.zalvovel.news.channel;

import android.os.Parcelable;

public interface Editable extends Parcelable {
}
