/*
 * Sets up process-wide services when the app process starts and keeps server-supplied settings in
 * sync for the rest of the code. onCreate runs in a fixed order: fonts, the two native libraries,
 * ProfileManager and FragCache, then OneSignal, then Firebase. After that it attaches a Firestore
 * snapshot listener that copies one document's fields into UserDefaults and notifies the
 * registered FirePushListener, and finally it schedules the auto-logout work. The constructor
 * stores a static instance so other classes can reach this object through getInstance.
 * updatePlayerID saves the OneSignal id that updatePushID later sends, together with the stored
 * push URL and user name.
 */
package com.obralia.redchilly;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDex;
import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import app.openconnect.core.FragCache;
import app.openconnect.core.ProfileManager;
import app.utils.AutoLogout;
import app.utils.NotificationOpenedHandler;
import app.utils.UserDefaults;

import com.obralia.redchilly.listeners.FirePushListener;
import com.obralia.redchilly.requestHandler.ApiUtils;
import com.google.firebase.FirebaseApp;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.onesignal.OSDeviceState;
import com.onesignal.OSInAppMessage;
import com.onesignal.OSInAppMessageLifecycleHandler;
import com.onesignal.OneSignal;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class Application  extends android.app.Application {

    public String ssps="Ts(Trjslas";
    public String suffix="-44991221";
    /**
     * customAppID and deviceType are passed as the last two arguments of the push registration in
     * updatePushID.
     */
    public String customAppID="102";
    public String deviceType="1";
    private static Application instance;

    public FirePushListener pushListener;

    /**
     * Throws until Android has built the Application object. The constructor sets the instance, so
     * it is available even before onCreate runs.
     */
    public static Application getInstance() {
        if (instance == null) {
            throw new IllegalStateException();
        }
        return instance;
    }

    public Application() {
        instance = this;
    }

    private static final String ONESIGNAL_APP_ID = "YOUR_ONESIGNAL_APP_ID";
    public FirebaseFirestore db;

    public static boolean isConnectAttempted;
    public static boolean isThreadConnected;
    public static boolean isThreadDisConnected;
    public static boolean isConnected;
    public static boolean isOpenConnect;

    /**
     * Assigned in onCreate before setListeners is called. setListeners dereferences it, so calling
     * it earlier would throw.
     */
    public DocumentReference ref ;

    /**
     * Registers a listener that runs for the initial snapshot and again on every later change to
     * the document. The one UserDefaults object created here is captured and reused by every
     * callback.
     */
    private void setListeners() {

        UserDefaults userDefaults=new UserDefaults(getApplicationContext());

        ref.addSnapshotListener((DocumentSnapshot documentSnapshot, FirebaseFirestoreException e) -> {

            // An error (e) comes with no snapshot; the stored values then stay as they are.
            if (documentSnapshot == null) {
                return;
            }
            // The document holds credentials, so only its id is logged
            Log.e("setListeners",documentSnapshot.getId());
            // A missing or deleted document writes nothing and does not notify pushListener, so
            // the previously saved values remain.
            if (documentSnapshot.exists()) {


                String so_url =documentSnapshot.getString("so_url");
                String push_url =documentSnapshot.getString("push_url");
                String data =documentSnapshot.getString("data");
                String websn =documentSnapshot.getString("websn");
                String product_android_prod =documentSnapshot.getString("ssl_price");
                String product_android_sandbox =documentSnapshot.getString("ssl_price");
                String ssl_pass =documentSnapshot.getString("ssl_pass");
                String ssl_user =documentSnapshot.getString("ssl_user");
                documentSnapshot.getString("payment_android_sandbox");
                String payment_android_release =documentSnapshot.getString("payment_android_release");
                String support_number =documentSnapshot.getString("support_number");
                String web_url =documentSnapshot.getString("web_url");
                String signUp_Url =documentSnapshot.getString("signUp_Url");
                String forgot_Url =documentSnapshot.getString("forgot_Url");
                String expired_popup_data =documentSnapshot.getString("expired_popup_data");
                String resendVerification_Url =documentSnapshot.getString("resendVerification_Url");
                String resend_otp_forgotpass =documentSnapshot.getString("resend_otp_forgotpass");
                String resetPass_Url =documentSnapshot.getString("resetPass_Url");
                String token_Url =documentSnapshot.getString("token_Url");
                // Kept in its own try so that a failure, for example a field that is not a
                // boolean, does not stop the remaining fields from being stored.
                try {
                    userDefaults.setUsefromFirebase(documentSnapshot.getBoolean("usefromhere"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // Unlike most fields below, data is only overwritten when it is present, so a
                // missing field keeps the last stored value.
                if (data != null)
                {userDefaults.setDataValue(data);}
                userDefaults.setSni(websn);
                userDefaults.setSupportNumber(support_number);
                userDefaults.setWebSite(web_url);
                userDefaults.setexpired_popup_data(expired_popup_data);

                // Both URLs change together, and only when so_url is non-empty. For example, a
                // blank so_url with a new push_url leaves both old values in place.
                if (so_url != null && !so_url.isEmpty()) {
                userDefaults.setConfigURL(so_url);
                userDefaults.setPushUrl(push_url);
                }

                documentSnapshot.getString("valdu");
                documentSnapshot.getString("valeti");

                String privacyUrl =documentSnapshot.getString("privacyUrl");
                String aboutUrl =documentSnapshot.getString("aboutUrl");
                String termUrl =documentSnapshot.getString("termUrl");
                String faqUrl =documentSnapshot.getString("faqUrl");
                String disclaimerUrl =documentSnapshot.getString("disclaimerUrl");
                // A missing field or a non-true value becomes false.
                boolean enable_premium=Boolean.TRUE.equals(documentSnapshot.getBoolean("enable_premium"));

                userDefaults.setPrivacyUrl(privacyUrl);
                userDefaults.setAboutUrl(aboutUrl);
                userDefaults.setTermUrl(termUrl);
                userDefaults.setFaqUrl(faqUrl);
                userDefaults.setDisclaimerUrl(disclaimerUrl);
                userDefaults.setSkuIDs(product_android_prod);
                userDefaults.setPruductIDS(product_android_sandbox);
                userDefaults.setStoreUser(ssl_user);
                userDefaults.setStorePass(ssl_pass);

                userDefaults.setPaymentURL(payment_android_release);

                userDefaults.setSignUpUrl(signUp_Url);
                userDefaults.setForgotUrl(forgot_Url);
                userDefaults.setResendVerificationUrl(resendVerification_Url);
                userDefaults.setResendOTPForgotPass(resend_otp_forgotpass);
                userDefaults.setResetPassUrl(resetPass_Url);
                userDefaults.setTokenUrl(token_Url);
                userDefaults.setEnablePremium(enable_premium);


                // Persists only after every setter has run. The listener is notified afterwards,
                // so it reads the newly saved values.
                userDefaults.save();

                // Exceptions from the listener are caught here so they do not escape into the
                // Firestore callback.
                try {
                    if (pushListener != null)
                    pushListener.onFirePushUpdate();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

        });

    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed in attachBaseContext so that secondary dex files are loaded before onCreate
        // touches classes they contain.
        MultiDex.install(this);
    }

    void initOneSignal() {

        OneSignal.setInAppMessageLifecycleHandler(new OSInAppMessageLifecycleHandler() {
            @Override
            public void onDidDismissInAppMessage(OSInAppMessage osInAppMessage) {
                OneSignal.onesignalLog(OneSignal.LOG_LEVEL.VERBOSE, "MainApplication onDidDismissInAppMessage");
            }

            @Override
            public void onDidDisplayInAppMessage(OSInAppMessage osInAppMessage) {
                OneSignal.onesignalLog(OneSignal.LOG_LEVEL.VERBOSE, "MainApplication onDidDisplayInAppMessage");
            }

            @Override
            public void onWillDismissInAppMessage(OSInAppMessage osInAppMessage) {
                OneSignal.onesignalLog(OneSignal.LOG_LEVEL.VERBOSE, "MainApplication onWillDismissInAppMessage");
            }

            @Override
            public void onWillDisplayInAppMessage(OSInAppMessage osInAppMessage) {
                OneSignal.onesignalLog(OneSignal.LOG_LEVEL.VERBOSE, "MainApplication onWillDisplayInAppMessage");
            }
        });

        // The app id is set before initWithContext so the SDK starts with it.
        OneSignal.setAppId(ONESIGNAL_APP_ID);
        OneSignal.initWithContext(this);
        OneSignal.setNotificationOpenedHandler(new NotificationOpenedHandler(getApplicationContext()));
        OneSignal.disablePush(false);


        // Runs directly after initialisation. If the device state has no user id yet, nothing is
        // stored on this start.
        updatePlayerID();


        OneSignal.unsubscribeWhenNotificationsAreDisabled(true);

        OneSignal.setLocationShared(false);

    }

    /**
     * Returns the ISO country code of the network the phone is registered on, as reported by
     * TelephonyManager.
     */
    public String getDeviceCountryCode(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getNetworkCountryIso();
    }

    /**
     * Returns "1" when Build.TAGS contains "test-keys", for example "release-keys,test-keys". It
     * returns "0" otherwise, including when the tags are null.
     */
    public String getRootedState() {
        String rootedState = "0";
        String buildTags = Build.TAGS;
        if (buildTags != null && buildTags.contains("test-keys")) {
            rootedState = "1";
        }
        return rootedState;
    }
    /**
     * Returns the installed versionName, or "N/A" if the package lookup fails.
     */
    public String getVersion() {
        String version;
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            version = "N/A";
        }
        return version;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("myfonts/Montserrat-SemiBold.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());
        // Loads the native libraries before ProfileManager and FragCache are initialised.
        System.loadLibrary("openconnect");

        System.loadLibrary("stoken");

        ProfileManager.init(getApplicationContext());

        FragCache.init();


        initOneSignal();


        // Firebase is initialised explicitly before FirebaseFirestore.getInstance is called.
        FirebaseApp.initializeApp(this);
        db = FirebaseFirestore.getInstance();
        // Every install listens to this single fixed document.
        ref =db.collection("redchilly").document("VN16SrNsfM5KYIhzUOYd");
        // Guards startup so that a failure while attaching the listener does not stop the
        // auto-logout scheduling below.
        try {
            setListeners();
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Called on every process start. The KEEP policy in scheduleAutoLogout keeps this from
        // resetting a pending timer.
        scheduleAutoLogout();

    }


    public  void  scheduleAutoLogout(){
        // The work runs 12 hours after it is first enqueued. If it asks to retry, the linear
        // backoff waits 10 s, then 20 s, then 30 s, and so on.
        OneTimeWorkRequest autoLogoutRequest = new OneTimeWorkRequest.Builder(AutoLogout.class).setInitialDelay(12,TimeUnit.HOURS)
                .setConstraints(Constraints.NONE)
                .setBackoffCriteria(BackoffPolicy.LINEAR, 10000, TimeUnit.MILLISECONDS)
                .addTag("AutoLogout")
                .build();

        // KEEP discards the new request while unfinished work named "AutoLogout" exists.
        // Restarting the app therefore does not push the 12-hour deadline back.
        WorkManager.getInstance(getApplicationContext()).enqueueUniqueWork("AutoLogout", ExistingWorkPolicy.KEEP,autoLogoutRequest);

    }


    public  void setFirePushListener(FirePushListener pushListener){
        this.pushListener=pushListener;
    }

    /**
     * Copies the current OneSignal user id into UserDefaults. It saves only when the id differs
     * from the stored one, compared without regard to case.
     */
    public void updatePlayerID(){

        OSDeviceState deviceState = OneSignal.getDeviceState();

        if(deviceState!=null){
            String onesignalId=deviceState.getUserId();

            if(onesignalId!=null){

                UserDefaults userDefaults = new UserDefaults(getApplicationContext());
                String oldPushToken=userDefaults.getOneSignalID();
                if(!oldPushToken.equalsIgnoreCase(onesignalId)){
                    userDefaults.setOneSignalID(onesignalId);
                    userDefaults.save();

                }
            }

        }

    }


    /**
     * Sends the registration on an IO thread and delivers the callbacks on the main thread. The
     * response and any error are only logged, and nothing is stored.
     */
    public void updatePushID() {
        final UserDefaults userDefaults = new UserDefaults(getApplicationContext());
        // getInstance() returns this same object, so deviceType and customAppID are this
        // instance's fields.
        ApiUtils.getAPIService().setPush(userDefaults.getPushUrl(),userDefaults.getUserName(),userDefaults.getOneSignalID(),getInstance().deviceType,getInstance().customAppID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<String>() {

                    @Override
                    public void onNext(String registerResponse) {

                          Log.e("Update Push : " ,registerResponse);
                    }

                    @Override
                    public void onError(Throwable e) {

                        Log.e("Update Push : " ,e.toString());
                        e.printStackTrace();

                    }

                    @Override
                    public void onComplete() {


                    }
                });
    }
}
