/*
 * Plain holder pairing a title TextView with an ImageView.
 */
package com.zenralio.putonghua.widget;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
	public TextView title;
	public ImageView image;
}
