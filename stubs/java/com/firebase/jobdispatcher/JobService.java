// Stand-in of firebase-jobdispatcher (com.firebase.jobdispatcher): no registry serves it. Only what the app's job
// service extends; the app schedules no job, so nothing here dispatches one.
package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class JobService extends Service {

    /** @return true while the job goes on in the background */
    public abstract boolean onStartJob(JobParameters job);

    /** @return true when the job should be retried */
    public abstract boolean onStopJob(JobParameters job);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
