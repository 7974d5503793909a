/*
 * Defines banner kinds with numeric IDs and builds the JSON arrays of IDs that the home screen and
 * the story-select screen request. Each call builds a new array, so a caller can modify it without
 * affecting later calls.
 */
package com.renralia.define;

import com.onevcat.uniwebview.UniWebViewCustomViewActivitya;

import org.json.JSONArray;

/**
 * 
 * <h1>バナーの種類の列挙型</h1>
 * <p>
 * バナーのIDの列挙型。
 * </p>
 * 
 */
public enum VLBanner {
	
	NORMAL(1),	// 通常
	NEW(2),		// ニュー
	OLD(3),		// オールド
	POP(4), 		// ポップ
	ALERT(5),	// アラート
	EXTRA(7),
	MOVIE(UniWebViewCustomViewActivitya.a);	// 動画 
		
	/**
	 * Each constant passes its ID here. The literal IDs jump from 5 (ALERT) to 7 (EXTRA), so they
	 * must not be treated as a dense range or used as array indexes.
	 */
	VLBanner(int id) {
		
		this.id = id;
	}
	
	// バナーID
	private int id;
	
	
	/**
	 * ホーム画面のバナーIDリストを取得
	 */
	public static JSONArray getHomeBannerArray() {
		
		// ホーム画面のバナーリスト
		JSONArray bannerList = new JSONArray();
		
		// バナーID追加
		bannerList.put(VLBanner.NEW.getId());
		// The order of the put calls is the order in the array, so the home list is always [2, 3,
		// 4] for NEW, OLD and POP.
		bannerList.put(VLBanner.OLD.getId());
		bannerList.put(VLBanner.POP.getId());
		
		return bannerList;
	}
	
	
	/**
	 * ストーリー選択画面のバナーIDリストを取得
	 */
	public static JSONArray getStorySelectBannerArray() {
		
		// ストーリー選択画面のバナーリスト
		JSONArray bannerList = new JSONArray();
		
		// バナーID追加
		bannerList.put(VLBanner.MOVIE.getId());
		
		return bannerList;
	}
	
	/**
     * バナーIDを取得
     */
	public int getId() {
		
		return id;
	}
}
