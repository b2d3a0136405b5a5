package com.example.heikoschffel.test;

import android.content.Context;

import com.firebase.jobdispatcher.Constraint;
import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Job;
import com.firebase.jobdispatcher.RetryStrategy;
import com.firebase.jobdispatcher.Trigger;

public class createJob {

    // Create a new Job using via the Job.Builder

    public static Job createJob(FirebaseJobDispatcher dispatcher) {

        Job job = dispatcher.newJobBuilder()
                // persist the task across boots
                .setLifetime(com.firebase.jobdispatcher.Lifetime.FOREVER)
                // the JobService that will be called
                .setService(ReminderService.class)
                // uniquely identifies the job job
                .setTag("Notifiations_abfragen2")
                // replace an existing job with the same tag
                .setReplaceCurrent(true)
                // periodic
                .setRecurring(true)

                .setTrigger(Trigger.executionWindow(60,80))
                .setRetryStrategy(RetryStrategy.DEFAULT_LINEAR)
                .setConstraints(Constraint.ON_ANY_NETWORK )
                .build();

        return job;
    }




    // Create a new Job using via the Job.Builder

    public static Job createJob1(FirebaseJobDispatcher dispatcher1) {

        Job job1 = dispatcher1.newJobBuilder()
                // persist the task across boots
                .setLifetime(com.firebase.jobdispatcher.Lifetime.FOREVER)
                // the JobService that will be called
                .setService(UpdateService.class)
                // uniquely identifies the job job
                .setTag("Updates abfragen")
                // replace an existing job with the same tag
                .setReplaceCurrent(true)
                // periodic
                .setRecurring(true)

                .setTrigger(Trigger.executionWindow(86400,87400))
                .setRetryStrategy(RetryStrategy.DEFAULT_LINEAR)
                .setConstraints(Constraint.ON_ANY_NETWORK )
                .build();

        return job1;
    }


    // Schedule the test task
    public static void scheduleJob(Context context) {

        // Create a new dispatcher using the Google Play driver
        FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(context));

        // Each job has its own dispatcher; both use the Google Play driver, so scheduling needs
        // Google Play services.
        FirebaseJobDispatcher dispatcher1 = new FirebaseJobDispatcher(new GooglePlayDriver(context));


        Job job = createJob(dispatcher);

        Job job1 = createJob1(dispatcher1);


        // Both jobs are scheduled again on each call, and the replace flag keeps this from
        // creating duplicates.
        dispatcher.schedule(job);
        dispatcher1.schedule(job1);


    }

}
