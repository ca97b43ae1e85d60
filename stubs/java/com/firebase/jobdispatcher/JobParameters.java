// Stand-in of firebase-jobdispatcher (com.firebase.jobdispatcher): no registry serves it. Only what the app's job
// service names: the parameters of a job (the app reads none of them).
package com.firebase.jobdispatcher;

public interface JobParameters {
}
