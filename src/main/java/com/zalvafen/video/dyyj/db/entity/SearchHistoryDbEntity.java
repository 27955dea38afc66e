/*
 * Holds one stored search entry, mapped by annotations to a database table whose key column is _id
 * and whose other column keeps the entered search text.
 */
package com.zalvafen.video.dyyj.db.entity;

import com.app.db.annotation.Column;
import com.app.db.annotation.Id;
import com.app.db.annotation.Table;

@Table(name = "SearchHistoryDbEntity")
public class SearchHistoryDbEntity {
	@Id
	@Column(name = "_id")
	private int _id;
	@Column(name = "searchText")
	private String searchText;

	public int get_id() {
		return _id;
	}

	public void set_id(int _id) {
		this._id = _id;
	}

	public String getSearchText() {
		return searchText;
	}

	public void setSearchText(String searchText) {
		this.searchText = searchText;
	}

}
