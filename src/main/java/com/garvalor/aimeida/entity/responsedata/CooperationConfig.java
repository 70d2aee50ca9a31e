/*
 * Wraps a list of CooperationConfigData entries in one field, with a plain getter and setter and
 * no checks.
 */
package com.garvalor.aimeida.entity.responsedata;

import java.util.List;

public class CooperationConfig{
	private List<CooperationConfigData> cooperationConfig;
	
	
	public List<CooperationConfigData> getCooperationConfig() {
		return cooperationConfig;
	}

	public void setCooperationConfig(List<CooperationConfigData> cooperationConfig) {
		this.cooperationConfig = cooperationConfig;
	}
}
