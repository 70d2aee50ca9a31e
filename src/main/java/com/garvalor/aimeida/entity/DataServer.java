/*
 * Builds in-memory placeholder LiveList items for lists that need content to show.
 */
package com.garvalor.aimeida.entity;

import java.util.ArrayList;
import java.util.List;

public class DataServer
{
	private static final String SAMPLE_AUTHOR = "JaneDoe";
	private static final String SAMPLE_AVATAR_URL =
	        "https://avatars.example/u/1000?v=3&s=460";

	private DataServer()
	{

	}

	public static List<LiveList> getSampleData(int count)
	{
		List<LiveList> list = new ArrayList<>();
		// Produces exactly count items, and none when count is zero or negative; for count 2 the
		// titles and names are Jane0 and Jane1, with user ids 0 and 1.
		for (int i = 0; i < count; i++) {
			LiveList item = new LiveList();
			item.setTitle("Jane" + i);
			item.setUserId(i);
			item.setUserName("Jane" + i);
			item.setUserImageUrl(SAMPLE_AVATAR_URL);
			item.setVideoImageUrl(SAMPLE_AVATAR_URL);
			item.setWatchNum("100");
			list.add(item);
		}
		return list;
	}
}
