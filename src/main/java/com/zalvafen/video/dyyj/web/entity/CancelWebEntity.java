/*
 * Holds a list of CollectionListWebEntity items, read and replaced through a plain getter and
 * setter.
 */
package com.zalvafen.video.dyyj.web.entity;

import java.util.List;

public class CancelWebEntity {
	private List<CollectionListWebEntity> list;

	public List<CollectionListWebEntity> getList() {
		return list;
	}

	public void setList(List<CollectionListWebEntity> list) {
		this.list = list;
	}
	
	
}
