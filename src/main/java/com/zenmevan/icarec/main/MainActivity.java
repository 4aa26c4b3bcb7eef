/*
 * Home screen that links menu buttons to other screens or web links, shows cached notifications
 * for the current child, and runs a sponsor-ad counter. onCreate sets the title from cached center
 * info, registers the device and, when a provider ID is stored, fetches the ad count. onResume
 * then refreshes the center phone, advances the ad counter and reloads notifications. All server
 * calls go through retrofit's asynchronous enqueue. Results are kept in preferences, the
 * notification cache or fields on the shared application object before the next screen starts, and
 * flags on that object (mainOnTop, sponsorOnTop, notificationsOnTop) are shared state that this
 * class sets and reads.
 */
package com.zenmevan.icarec.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenmevan.icarec.R;
import com.zenmevan.icarec.TopBarActivity;
import com.zenmevan.icarec.bus.BusActivity;
import com.zenmevan.icarec.events.EventsActivity;
import com.zenmevan.icarec.gallery.GalleryAlbumActivity;
import com.zenmevan.icarec.gallery.GalleryAlbumBean;
import com.zenmevan.icarec.info.CareCenterBean;
import com.zenmevan.icarec.menu.MenuActivity;
import com.zenmevan.icarec.menu.MenuImageBean;
import com.zenmevan.icarec.notifications.MainNotificationBean;
import com.zenmevan.icarec.notifications.NotificationAdapter;
import com.zenmevan.icarec.notifications.NotificationsUtils;
import com.zenmevan.icarec.preferences.PreferenceAccess;
import com.zenmevan.icarec.register.RegisterDevice;
import com.zenmevan.icarec.reports.ReportActivity;
import com.zenmevan.icarec.schedule.ScheduleActivity;
import com.zenmevan.icarec.schedule.ScheduleImageBean;
import com.zenmevan.icarec.sponsor.SponsorActivity;
import com.zenmevan.icarec.sponsor.SponsorBean;
import com.zenmevan.icarec.utils.GeneralUtils;
import com.zenmevan.icarec.utils.HttpUtils;
import com.zenmevan.icarec.utils.StringUtils;

import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends TopBarActivity {
    private NotificationAdapter notificationAdapter;
    @BindView(R.id.rvNotifications)
    RecyclerView rvNotifications;
    protected PreferenceAccess preferenceAccess;
    /**
     * Set in onCreate and cleared at the end of onResume, so the first onResume after creation
     * skips checkAd; in that case getAdCounter's callback runs checkAd instead, so the counter is
     * not advanced twice.
     */
    private Boolean justCreated = false;


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);
        setTitle();

        preferenceAccess = new PreferenceAccess(this);
        justCreated = true;
        // Both flags are reset here, so a freshly created screen starts with neither the sponsor
        // nor the notifications state set.
        application.sponsorOnTop = false;
        application.notificationsOnTop = false;

        // Without a provider ID no ad count is fetched, and onResume also skips checkAd, so the ad
        // logic stays idle.
        if (!StringUtils.isNullOrEmpty(preferenceAccess.getProviderId())) {
            getAdCounter();
        }

        new RegisterDevice(this, application.preferenceAccess).register();

        setOnclickListenersOfMenu();
        // The extra is checked first, then its boolean value is read with false as the default, so
        // the update popup appears only when the extra is present and true.
        if (getIntent().hasExtra("INTENT_UPDATE"))
            if (getIntent().getExtras().getBoolean("INTENT_UPDATE", false)) {
                GeneralUtils.showUpdatePopup(this);
            }
    }

    @Override
    protected void onResume() {
        application.mainOnTop = true;
        getCenterPhone();

        // This skips the creation pass, where justCreated is still true.
        if (!StringUtils.isNullOrEmpty(preferenceAccess.getProviderId()) && !justCreated) {
            checkAd();
        }
        application.sponsorOnTop = false;
        justCreated = false;

        // Notifications are reloaded unless notificationsOnTop is set; the flag is then cleared,
        // so the skip applies to one resume only.
        if (!application.notificationsOnTop)
            getNotifications();
        application.notificationsOnTop = false;
        super.onResume();
    }

    @Override
    protected void onPause() {
        application.mainOnTop = false;
        super.onPause();
    }

    private void setOnclickListenersOfMenu() {


        // Only the bus and shared-files buttons check the network first and show an offline toast;
        // the other buttons open their screen or link without checking.
        findViewById(R.id.btnmenubus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (GeneralUtils.isNetworkAvailable(MainActivity.this)) {
                    Intent i = new Intent(MainActivity.this, BusActivity.class);
                    startActivity(i);
                } else
                    Toast.makeText(MainActivity.this, R.string.error_inactiveoffline, Toast.LENGTH_LONG).show();
            }
        });


        findViewById(R.id.btnmenushared).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (GeneralUtils.isNetworkAvailable(MainActivity.this)) {
                    getSharedFolder();
                } else
                    Toast.makeText(MainActivity.this, R.string.error_inactiveoffline, Toast.LENGTH_LONG).show();
            }
        });

        findViewById(R.id.btnmenugallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(MainActivity.this, GalleryAlbumActivity.class);
                startActivity(i);
            }
        });

        // The calendar and Moodle buttons open string-resource URLs in an external viewer through
        // ACTION_VIEW.
        findViewById(R.id.btnmenuCalendar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(getString(R.string.calenderLink))));
            }
        });

        // Menu and schedule open their screens only after a server fetch succeeds (see
        // getMenuImage and getScheduleImage).
        findViewById(R.id.btnmenumenu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getMenuImage();
            }
        });

        findViewById(R.id.btnmenuschedule).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getScheduleImage();
            }
        });

        findViewById(R.id.btnmenuevents).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(MainActivity.this, EventsActivity.class);
                startActivity(i);
            }
        });
        findViewById(R.id.btnmenureport).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(MainActivity.this, ReportActivity.class);
                startActivity(i);
            }
        });

        findViewById(R.id.btnmenuMoodle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(getString(R.string.moodleLink))));
            }
        });

    }

    /**
     * get the notifications of a particular child via retrofit
     */
    public void getNotifications() {

        // The child ID and language are final because the callbacks use them to read the cache
        // back.
        String provider_id = application.preferenceAccess.getProviderId();
        final String currentlang = application.preferenceAccess.getLang();
        final String childid = application.preferenceAccess.getCurrentChildID();
        HttpUtils api = retrofit.create(HttpUtils.class);
        Call<MainNotificationBean[]> call = api.getNotifications(childid,provider_id,date,currentlang);
        call.enqueue(new Callback<MainNotificationBean[]>() {
            @Override
            public void onResponse(Response<MainNotificationBean[]> response) {
                // Only a successful response with code 200 overwrites the cache; other success
                // codes keep the old cache, and an error response shows a toast. In every case,
                // including network failure, setNotificationsData then shows whatever is cached,
                // so the last stored list appears offline.
                if (response.isSuccess()) {

                    if (response.code() == 200) {
                        //process the response from the HTTP request into NotificationBean[]
                        MainNotificationBean[] resultSet = response.body();
                        application.cachingPreferences.storeData(resultSet, "CACHENOTIFICATION", childid, currentlang);
                    }
                } else {
                    String message = getResources().getString(R.string.servererror);
                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                }
                setNotificationsData(childid, currentlang);
            }

            @Override
            public void onFailure(Throwable t) {
                setNotificationsData(childid, currentlang);
            }
        });

    }

    /**
     * apply the notifications to the RecyclerView from local Caching
     * @param currentlang The current locale
     * @param childid The child ID to load data for
     */
    private void setNotificationsData(String childid, String currentlang) {

        // The cache key is the pair of child ID and language, matching how getNotifications stores
        // it.
        MainNotificationBean[] loadData = application.cachingPreferences.loadNotifications("CACHENOTIFICATION", childid, currentlang);
        if (loadData != null) {
            application.mainNotificationBeans = loadData;
            // A new adapter is built on each load from the list after
            // NotificationsUtils.updateGroups, and the array is also kept in
            // application.mainNotificationBeans.
            notificationAdapter = new NotificationAdapter(this, R.layout.main_listitem, NotificationsUtils.updateGroups(Arrays.asList(application.mainNotificationBeans)));
            rvNotifications.setAdapter(notificationAdapter);
            notificationAdapter.notifyDataSetChanged();
        } else if (notificationAdapter != null) {
            rvNotifications.setAdapter(null);
            notificationAdapter.notifyDataSetChanged();
        }
    }

    /**
     * get the image of the menu via retrofit
     */
    private void getMenuImage() {

        final String childid = application.preferenceAccess.getCurrentChildID();
        String provider_id = application.preferenceAccess.getProviderId();
        // The progress dialog is shown before the call and dismissed in both callbacks, so it
        // closes on success, error and failure alike.
        mProgressDialog.show();
        HttpUtils api = retrofit.create(HttpUtils.class);
        Call<MenuImageBean> call = api.getMenuImage(childid, provider_id);
        call.enqueue(new Callback<MenuImageBean>() {

            @Override
            public void onResponse(Response<MenuImageBean> response) {
                if (mProgressDialog.isShowing())
                    mProgressDialog.dismiss();
                // MenuImageBean is stored on the application object before MenuActivity starts; a
                // non-success response only closes the dialog, with no message.
                if (response.isSuccess()) {
                    //process the response from the HTTP request into MenuImageBean
                    application.menuImage = response.body();
                    Intent i = new Intent(MainActivity.this, MenuActivity.class);
                    startActivity(i);
                }

            }

            @Override
            public void onFailure(Throwable t) {
                if (mProgressDialog.isShowing())
                    mProgressDialog.dismiss();
            }

        });

    }

    /**
     * Works like getMenuImage, but stores the result in application.scheduleImage and opens
     * ScheduleActivity.
     */
    private void getScheduleImage() {

        final String childid = application.preferenceAccess.getCurrentChildID();
        String provider_id = application.preferenceAccess.getProviderId();
        mProgressDialog.show();
        HttpUtils api = retrofit.create(HttpUtils.class);
        Call<ScheduleImageBean> call = api.getScheduleImage(childid, provider_id);
        call.enqueue(new Callback<ScheduleImageBean>() {

            @Override
            public void onResponse(Response<ScheduleImageBean> response) {
                if (mProgressDialog.isShowing())
                    mProgressDialog.dismiss();
                if (response.isSuccess()) {
                    //process the response from the HTTP request into ScheduleImageBean
                    application.scheduleImage = response.body();
                    Intent i = new Intent(MainActivity.this, ScheduleActivity.class);
                    startActivity(i);
                }

            }

            @Override
            public void onFailure(Throwable t) {
                if (mProgressDialog.isShowing())
                    mProgressDialog.dismiss();
            }
        });
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.main_activity);
    }

    /**
     * Changing the current child reloads notifications, because the cache key includes the child
     * ID.
     */
    @Override
    protected void onChildChanged() {
        getNotifications();
    }

    /**
     * Fetch the albums and open the link of the shared files album
     */
    public void getSharedFolder() {

        String provider_id = application.preferenceAccess.getProviderId();
        String currentlang = application.preferenceAccess.getLang();
        final String childid = application.preferenceAccess.getCurrentChildID();
        mProgressDialog.show();
        HttpUtils api = retrofit.create(HttpUtils.class);
        // The shared-files link is looked up among the gallery albums of the current child.
        Call<GalleryAlbumBean[]> call = api.getAlbums(childid, provider_id, currentlang);
        call.enqueue(new Callback<GalleryAlbumBean[]>() {
            @Override
            public void onResponse(Response<GalleryAlbumBean[]> response) {
                if (mProgressDialog.isShowing())
                    mProgressDialog.dismiss();
                if (response.isSuccess()) {

                    // As with notifications, only code 200 leads to openSharedFiles; a failed call
                    // shows the exception's localized message.
                    if (response.code() == 200) {
                        openSharedFiles(response.body());
                    }
                } else {
                    String message = getResources().getString(R.string.servererror);
                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (mProgressDialog.isShowing())
                    mProgressDialog.dismiss();
                Toast.makeText(getApplicationContext(), t.getLocalizedMessage(), Toast.LENGTH_LONG).show();
            }
        });

    }

    private void openSharedFiles(GalleryAlbumBean[] albums) {
        boolean done = false;
        for (int i = 0; i < albums.length; i++) {

            if (albums[i].title.equals("Shared Files")) {

                if (albums[i].description.startsWith("http")) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(albums[i].description)));
                    done = true;
                }

            }

        }

        // The nofiles toast appears when no album matched, including when the array is empty.
        if (!done) {
            Toast.makeText(MainActivity.this, R.string.nofiles, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Get the center landline
     */
    private void getCenterPhone() {

        // Called on every resume; on success the landline is saved to preferences, and failures
        // leave the stored value unchanged.
        String provider_id = application.preferenceAccess.getProviderId();
        HttpUtils api = retrofit.create(HttpUtils.class);
        Call<CenterPhoneBean> call = api.getCenterPhone(provider_id);
        call.enqueue(new Callback<CenterPhoneBean>() {
            @Override
            public void onResponse(Response<CenterPhoneBean> response) {
                if (response.isSuccess()) {
                    CenterPhoneBean phoneBean = response.body();
                    preferenceAccess.setCenterLandLine(phoneBean.centerLandLine);
                }
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });

    }

    private void setTitle() {
        // Center info is cached under the child key "-1", so the title does not depend on the
        // selected child; the first entry's name is used.
        CareCenterBean[] loadData = application.cachingPreferences.loadInfo("CACHEINFO", "-1", application.preferenceAccess.getLang());
        if (loadData != null && loadData.length > 0) {
            setCustomTitle(loadData[0].name);
        } else {
            setCustomTitle("");
            // With no cached info the title is left blank, and centerNameRequested is set on the
            // inherited field.
            centerNameRequested = true;
        }
    }

    /**
     * Retrieve the current ad counter
     */
    private void getAdCounter() {
        // The server's ad count becomes the threshold stored in preferences, and checkAd then runs
        // once, in place of the check onResume skips after creation.
        String provider_id = application.preferenceAccess.getProviderId();
        HttpUtils api = retrofit.create(HttpUtils.class);
        Call<Integer> call = api.getAdCount(provider_id);
        call.enqueue(new Callback<Integer>() {
            @Override
            public void onResponse(Response<Integer> response) {
                if (response.isSuccess()) {
                    preferenceAccess.setAdCount(response.body());
                    checkAd();
                }
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });

    }

    /**
     * Retrieve the sponsor ad
     */
    private void getAd() {
        // A non-null sponsor resets the counter to 1 and takes countToShow as the new threshold
        // before SponsorActivity opens; a null body or a failure leaves both values unchanged.
        String provider_id = application.preferenceAccess.getProviderId();
        HttpUtils api = retrofit.create(HttpUtils.class);
        Call<SponsorBean> call = api.getAd(provider_id);
        call.enqueue(new Callback<SponsorBean>() {
            @Override
            public void onResponse(Response<SponsorBean> response) {
                if (response.isSuccess()) {
                    application.sponsorBean = response.body();
                    if (application.sponsorBean != null) {
                        preferenceAccess.setAdCounter(1);
                        preferenceAccess.setAdCount(application.sponsorBean.countToShow);
                        showAd();
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });

    }

    /**
     * Check whether we need to display the sponsor ad or not
     */
    private void checkAd() {
        // Nothing happens while sponsorOnTop is set. Otherwise the counter is compared with the
        // threshold and then always increased. For example, with threshold 3 and counter 1,
        // resumes store 2 and then 3; at 3 the ad is requested and 4 is stored, and when the ad
        // arrives getAd resets the counter to 1.
        if (!application.sponsorOnTop) {
            int counter = preferenceAccess.getAdCounter();
            if (counter >= preferenceAccess.getAdCount()) {
                getAd();
            }
            preferenceAccess.setAdCounter(++counter);
        }
    }

    /**
     * Display the sponsor ad
     */
    private void showAd() {
        Intent i = new Intent(this, SponsorActivity.class);
        startActivity(i);
    }

}
