package app.utils;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

/**
 * Enqueued by Application.scheduleAutoLogout(); when it runs it flags the session for logout,
 * which the splash screen and the dashboard act on.
 */
public class AutoLogout extends Worker {

    public AutoLogout(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        UserDefaults userDefaults = new UserDefaults(getApplicationContext());
        userDefaults.setShouldAutoLogout(true);
        userDefaults.save();
        return Result.success();
    }
}
