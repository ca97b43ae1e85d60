/*
 * Job service whose only work is writing one debug log line when a scheduled job starts.
 */
package com.velriren.gdnet.firebase;

import android.util.Log;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;

public class MyJobService extends JobService {
    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        Log.d("MyJobService","Performing long running task in scheduled job");
        // False reports the job as already finished, so no jobFinished call is expected
        // afterwards.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        // False tells the dispatcher not to reschedule the job when it is stopped.
        return false;
    }
}
