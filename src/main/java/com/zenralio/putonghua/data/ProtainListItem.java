/*
 * Plain row holder: text mContent and an int mOpen.
 */
package com.zenralio.putonghua.data;

public class ProtainListItem {
	public String mContent;
	public int mOpen;
}
