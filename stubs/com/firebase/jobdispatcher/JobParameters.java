/* Stand-in for com.firebase.jobdispatcher (not served): the parameters of one run of a job. */
package com.firebase.jobdispatcher;

public class JobParameters {
}
