/*
 * Gets a push token from either HMS or Firebase Messaging and registers it through
 * InboxDeviceTokenRestRepository, together with a device UUID and device details. fetchPushToken
 * picks the token source from PushSettings and AppSettings. sendNewDeviceToken turns the token
 * observable into a bind request and records success in SharedPreferencesHelper. registerDevice
 * chains these two steps. The constructor registers the instance on the default EventBus, so a
 * token refresh event clears the sent flag and re-runs the bind with the new token.
 */
package app.chat.icons;

import android.content.Context;
import android.os.Build;
import android.util.Pair;

import androidx.annotation.NonNull;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import app.hms.AppConfig;
import app.messaging.TokenRefreshEvent;
import app.network.rx.RxTransformers;
import app.push.PushFlag;
import app.push.PushSettings;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;
import app.config.AppSettings;

import com.zalravo.prototype.data.repository.account.DomainManager;
import com.zalravo.prototype.data.repository.amojoaccount.rest.DeviceTokenResponse;
import com.zalravo.prototype.data.repository.amojoaccount.rest.InboxDeviceTokenRestRepository;
import com.zalravo.prototype.data.util.SharedPreferencesHelper;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.huawei.hms.aaid.HmsInstanceId;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Callable;

import javax.annotation.Nullable;

public class DeviceTokenRegistrar {

	public SharedPreferencesHelper preferences;
	public Context context;
	public InboxDeviceTokenRestRepository repository;
    public PushSettings pushSettings;

    public DeviceTokenRegistrar(Context context,
                                InboxDeviceTokenRestRepository repository,
                                SharedPreferencesHelper preferences,
                                DomainManager domainManager,
                                PushSettings pushSettings) {
    	this.preferences = preferences;
        this.context = context;
        this.repository = repository;
        this.pushSettings = pushSettings;
        // This registration is what lets onTokenRefreshedEvent receive posted TokenRefreshEvent
        // instances.
        EventBus.getDefault().register(this);
    }

    /**
     * The HMS token fetch is wrapped in fromCallable, so the blocking getToken call runs only on
     * subscription. Its failures reach the subscriber's onError; the catch here covers only
     * building the observable. The second value 4 in the pair marks an HMS token.
     */
    public final Observable<Pair<String, Integer>> fetchHuaweiToken() {
        try {
            return Observable
                    .fromCallable(new Callable<Pair<String, Integer>>() {
                        @Override
                        public Pair<String, Integer> call() throws Exception {
                            String appId = AppConfig
                                    .getInstance(context).getString("client/app_id");
                            String token = HmsInstanceId
                                    .getInstance(context).getToken(appId, "HCM");
                            int type = 4;// huawei
                            return new Pair<>(token, type);
                        }
                    }).compose(RxTransformers.<Pair<String, Integer>>applySchedulers());
        } catch (Exception e) {
            Logger.logError(e);
            return null;
        }
    }

    @Nullable
    public final Observable<Pair<String, Integer>> fetchPushToken() {
        Integer version = pushSettings.getVersion();
        Set<PushFlag> flags = pushSettings.getFlags();

        // A null version counts as below 10.
        boolean androidV10OrGreater = (version != null) && (version >= 10);

        boolean pushFlagEnabled = false;
        boolean pushFlagDisabled = false;
        // Scans the flag set for enabled and disabled markers and ignores any other flag kind.
        for(PushFlag flag: flags) {
            if(flag instanceof PushFlag.PushFlagEnabled) {
                pushFlagEnabled = true;
                continue;
            }
            if(flag instanceof PushFlag.PushFlagDisabled) {
                pushFlagDisabled = true;
            }
        }

        // HMS is chosen when an enabled flag meets version 10 or higher, or when no disabled flag
        // is present. For example, an empty flag set goes to HMS, while a set with only a disabled
        // flag and version 9 goes to Firebase. In the HMS branch, an app version equal to
        // "globalVersion" yields null, which sendNewDeviceToken treats as nothing to send.
        if((pushFlagEnabled && androidV10OrGreater) || !pushFlagDisabled) {
            return !"globalVersion".equals(AppSettings.INSTANCE.getVersion())
                    ? fetchHuaweiToken()
                    : null;
        } else {
            return fetchGoogleToken();
        }
    }

    /**
     * Bridges the Firebase Task to Rx through a BehaviorSubject that emits one (token, 2) pair on
     * success. The subject is never completed here, so subscribers get the token only as onNext.
     */
    public final Observable<Pair<String, Integer>> fetchGoogleToken() {
        try {
            final Integer type = 2;
            BehaviorSubject<Pair<String, Integer>> subj = BehaviorSubject.create();

            FirebaseMessaging.getInstance().getToken()
                    .addOnCompleteListener(new OnCompleteListener<String>() {
                        @Override
                        public void onComplete(@NonNull Task<String> task) {
                            try {
                                // getResult throws when the task failed. The catch then reports
                                // the task's own exception, or a generic Throwable when the task
                                // holds none.
                                String token = task.getResult();
                                subj.onNext(new Pair<>(token, type));
                            } catch (Exception e) {
                                Exception err = task.getException();
                                if (err!=null)
                                    subj.onError(err);
                                else
                                    subj.onError(new Throwable("SUBSCRIBE TO PUSH FAILED"));
                            }
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception err) {
                            subj.onError(err);
                        }
                    });

            return subj;

        } catch (Exception e) {
            Logger.logError(e);
            return null;
        }
    }

    /**
     * Each call uses a fresh random UUID. The returned subject emits true at once, before the bind
     * request finishes, and even when no token source was chosen.
     */
    public Observable<Boolean> registerDevice() {
        BehaviorSubject<Boolean> result = BehaviorSubject.create();

        sendNewDeviceToken(UUID.randomUUID().toString(), preferences, fetchPushToken());
        result.onNext(true);

        return result;
    }

	public final void sendNewDeviceToken (String deviceId,
                                     final SharedPreferencesHelper preferences,
                                     @Nullable Observable<Pair<String, Integer>> token) {

        // A null id, as passed from onTokenRefreshedEvent, is replaced with a new random UUID.
        if(deviceId == null) {
            deviceId = UUID.randomUUID().toString();
        }

        // A null token observable, which fetchPushToken returns in the "globalVersion" case, ends
        // the call without any request.
        if(token == null) { return; }

        final String questDeviceId = deviceId;

        Observable<Void> bindRequest = token
                .flatMap(pushToken -> {
                    DeviceTokenResponse bindAccountRequestModel = new DeviceTokenResponse();
                    preferences.setDeviceId(questDeviceId);
                    bindAccountRequestModel.setDeviceUUID(questDeviceId);
                    bindAccountRequestModel.setToken(pushToken.first);
                    bindAccountRequestModel.setApp("SampleApp 16.8.3(503)");
                    bindAccountRequestModel.setModel(Build.MODEL);
                    bindAccountRequestModel.setOs("Android SDK " + Build.VERSION.SDK_INT + " " + Build.VERSION.RELEASE);
                    bindAccountRequestModel.setType(pushToken.second);
                    return repository.
                            bind(bindAccountRequestModel)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread());
                });

        // Success marks the token as sent. Failures are only logged, so tokenSent keeps its
        // previous value.
        bindRequest.subscribe(deviceTokenResponse -> {
        	this.preferences.setTokenSent(true);
        },e->{
            Logger.log("DEVICE_PUSH_FAILED", "FAILED");
            Logger.logError(e);
        } );
	}

    @Subscribe
    public void onTokenRefreshedEvent(TokenRefreshEvent event) {

        // Clearing the flag first keeps tokenSent false until the bind of the refreshed token
        // succeeds.
        preferences.setTokenSent(false);
        sendNewDeviceToken(null, preferences,
                Observable.just(new Pair<>(event.getToken(), event.getType())));

    }

}
