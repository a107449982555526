/*
 * Plain row holder: text, a URL string, two ints, one boolean.
 */
package com.zenralio.putonghua.data;

public class TestListItem {
	public String mContent;
	public String mStrUrl;
	public int mScore;
	public int mPay;
	public boolean mboolMoniceshi;
}
