/*
 * Retrofit interface for the centre server. retrofit.create turns each method into a Call whose
 * annotated path is resolved against the base URL and whose parameters become query strings. Gson
 * turns each JSON answer into the bean or array named in the Call type. A call runs only when it
 * is enqueued, and on Android its callbacks arrive on the main thread.
 */
package com.zenmevan.icarec.utils;

import com.zenmevan.icarec.gallery.GalleryAlbumBean;
import com.zenmevan.icarec.info.CareCenterBean;
import com.zenmevan.icarec.main.CenterPhoneBean;
import com.zenmevan.icarec.main.RegisterBean;
import com.zenmevan.icarec.menu.MenuImageBean;
import com.zenmevan.icarec.notifications.MainNotificationBean;
import com.zenmevan.icarec.schedule.ScheduleImageBean;
import com.zenmevan.icarec.sponsor.SponsorBean;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface HttpUtils {
	/**
	 * date is yyyy-MM-dd, as TopBarActivity formats it, and lang is a language code such as en.
	 */
	@GET("notifications")
	Call<MainNotificationBean[]> getNotifications(@Query("child") String childid, @Query("provider") String providerId,
			@Query("date") String date, @Query("lang") String lang);

	@GET("albums")
	Call<GalleryAlbumBean[]> getAlbums(@Query("child") String childid, @Query("provider") String providerId,
			@Query("lang") String lang);

	/**
	 * Child -1 asks for the centre as a whole, as TopBarActivity passes it.
	 */
	@GET("info")
	Call<CareCenterBean[]> getCenterInfo(@Query("child") String childid, @Query("provider") String providerId,
			@Query("lang") String lang);

	@GET("menu")
	Call<MenuImageBean> getMenuImage(@Query("child") String childid, @Query("provider") String providerId);

	@GET("schedule")
	Call<ScheduleImageBean> getScheduleImage(@Query("child") String childid, @Query("provider") String providerId);

	/**
	 * Takes no child, since the landline belongs to the provider.
	 */
	@GET("phone")
	Call<CenterPhoneBean> getCenterPhone(@Query("provider") String providerId);

	/**
	 * Answers with a bare JSON number.
	 */
	@GET("adcount")
	Call<Integer> getAdCount(@Query("provider") String providerId);

	@GET("ad")
	Call<SponsorBean> getAd(@Query("provider") String providerId);

	/**
	 * The provider goes in the query and the device details in a JSON body; the empty answer maps
	 * to Void.
	 */
	@POST("register")
	Call<Void> register(@Query("provider") String providerId, @Body RegisterBean registerBean);
}
