/* Stand-in for com.firebase.jobdispatcher (not served): a job, as far as createJob sets it up. */
package com.firebase.jobdispatcher;

public class Job {
    final Class<? extends JobService> service;
    final String tag;
    final boolean recurring;
    final Trigger trigger;

    private Job(Builder builder) {
        service = builder.service;
        tag = builder.tag;
        recurring = builder.recurring;
        trigger = builder.trigger;
    }

    public static class Builder {
        private Class<? extends JobService> service;
        private String tag;
        private boolean recurring;
        private Trigger trigger;

        /** Accepted and not used: a job lives as long as its alarm, and the alarm of the same tag replaces the earlier one. */
        public Builder setLifetime(int lifetime) { return this; }
        public Builder setReplaceCurrent(boolean replaceCurrent) { return this; }
        public Builder setRetryStrategy(RetryStrategy retryStrategy) { return this; }
        public Builder setConstraints(int... constraints) { return this; }
        public Builder setService(Class<? extends JobService> service) { this.service = service; return this; }
        public Builder setTag(String tag) { this.tag = tag; return this; }
        public Builder setRecurring(boolean recurring) { this.recurring = recurring; return this; }
        public Builder setTrigger(Trigger trigger) { this.trigger = trigger; return this; }

        public Job build() {
            return new Job(this);
        }
    }
}
