/*
 * Adapter for the records list over a List of WordItem entries passed in by the caller. It picks a
 * row class by each entry's dictionary name: "chengyu", "hanzi", or a ciyu row for anything else.
 * Removing and clearing edit that same list and notify the view. The action listener goes only to
 * rows this adapter creates, so set it before any rows are built.
 */
package com.zalleren.dict;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.zalleren.dict.lib.WordItem;

import java.util.List;

public class RecordsListAdapter extends BaseAdapter {

	private List entities;
	private Context context;
	private RecordActionListener actionListener;

	public RecordsListAdapter(Context context, List entities) {
		this.context = context;
		this.entities = entities;
	}

	public void clear() {
		// removeAll with the list itself empties it in place; the caller's list object is the one
		// emptied.
		this.entities.removeAll(this.entities);
		this.notifyDataSetChanged();
	}

	public void setOnActionListener(RecordActionListener listener) {
		this.actionListener = listener;
	}

	public void removeEntity(WordItem entity) {
		// List.remove matches by equals and removes only the first match.
		this.entities.remove(entity);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.entities.size();
	}

	@Override
	public Object getItem(int position) {
		return this.entities.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions serve as ids, so ids shift when an entry is removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WordItem entity = null;
		LinearLayout view = null;
		if (this.entities == null)
			return null;

		// The list is raw, so an element that is not a WordItem throws ClassCastException here.
		entity = (WordItem) this.entities.get(position);

		// Without a recycled view, a new row of the matching class is created and given both the
		// entry and the action listener.
		if (convertView == null) {
			if ("chengyu".equals(entity.getDictName())) {
				view = new ChengyuRecordsListItem(this.context);
				((ChengyuRecordsListItem) view).setEntity(entity);
				((ChengyuRecordsListItem) view).setOnActionListener(this.actionListener);
			} else if ("hanzi".equals(entity.getDictName())) {
				view = new HanziRecordsListItem(this.context);
				((HanziRecordsListItem) view).setEntity(entity);
				((HanziRecordsListItem) view).setOnActionListener(this.actionListener);
			} else {
				view = new CiyuRecordsListItem(this.context);
				((CiyuRecordsListItem) view).setEntity(entity);
				((CiyuRecordsListItem) view).setOnActionListener(this.actionListener);
			}
		} else {
			// A recycled view of the right class is reused, and setEntity runs only when it holds
			// a different entry object. A view of another class is replaced: a hanzi entry offered
			// a CiyuRecordsListItem gets a new HanziRecordsListItem.
			if ("chengyu".equals(entity.getDictName())) {
				if(convertView instanceof ChengyuRecordsListItem) {
					view = (ChengyuRecordsListItem) convertView;
					if(((ChengyuRecordsListItem) view).getEntity() != entity){
						((ChengyuRecordsListItem) view).setEntity(entity);
					}
				} else {
					view = new ChengyuRecordsListItem(this.context);
					((ChengyuRecordsListItem) view).setEntity(entity);
					((ChengyuRecordsListItem) view).setOnActionListener(this.actionListener);
				}
			} else if ("hanzi".equals(entity.getDictName())) {
				if(convertView instanceof HanziRecordsListItem) {
					view = (HanziRecordsListItem) convertView;
					if(((HanziRecordsListItem) view).getEntity() != entity){
						((HanziRecordsListItem) view).setEntity(entity);
					}
				} else {
					view = new HanziRecordsListItem(this.context);
					((HanziRecordsListItem) view).setEntity(entity);
					((HanziRecordsListItem) view).setOnActionListener(this.actionListener);
				}
			} else {
				if(convertView instanceof CiyuRecordsListItem) {
					view = (CiyuRecordsListItem) convertView;
					if(((CiyuRecordsListItem) view).getEntity() != entity){
						((CiyuRecordsListItem) view).setEntity(entity);
					}
				} else {
					view = new CiyuRecordsListItem(this.context);
					((CiyuRecordsListItem) view).setEntity(entity);
					((CiyuRecordsListItem) view).setOnActionListener(this.actionListener);
				}
			}
		}

		return view;
	}

}
