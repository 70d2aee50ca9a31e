package com.garvalor.aimeida.entity;

import java.util.ArrayList;
import java.util.List;

public class DataServer
{
	private static final String SAMPLE_AUTHOR = "JaneDoe";
	private static final String HTTPS_AVATARS1_GITHUBUSERCONTENT_COM_LINK =
	        "https://avatars.example/u/1000?v=3&s=460";

	private DataServer()
	{

	}

	/**
	 * Builds count placeholder items; a count of 3 gives titles Jane0 to Jane2 with user ids 0 to
	 * 2. A zero or negative count gives an empty list.
	 */
	public static List<LiveList> getSampleData(int count)
	{
		List<LiveList> list = new ArrayList<>();
		for (int i = 0; i < count; i++) {
			LiveList liveList_one = new LiveList();
			liveList_one.setTitle("Jane" + i);
			liveList_one.setUserId(i);
			liveList_one.setUserName("Jane" + i);
			liveList_one.setUserImageUrl(HTTPS_AVATARS1_GITHUBUSERCONTENT_COM_LINK);
			liveList_one.setVideoImageUrl(HTTPS_AVATARS1_GITHUBUSERCONTENT_COM_LINK);
			liveList_one.setWatchNum("100");
			list.add(liveList_one);
		}
		return list;
	}
}
