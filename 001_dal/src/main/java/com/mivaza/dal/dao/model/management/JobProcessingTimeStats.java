/*
 * Spring component, exposed as a JMX attribute, that keeps a running total of milliseconds from
 * each reported job's creation to the moment it is reported; JobsRepositoryImpl reports SUCCESS
 * jobs on each write.
 */
package com.mivaza.dal.dao.model.management;

import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.springframework.jmx.export.annotation.ManagedAttribute;
import org.springframework.jmx.export.annotation.ManagedResource;
import org.springframework.stereotype.Component;

@Component
@ManagedResource
public class JobProcessingTimeStats {

    private Long totalProcessingTime = 0L;

    public synchronized void accumulateProcessingTime(final Job job){
        final Date creationDate = job.getCreationDate();
        // Epoch millis do not depend on zone: a job created 1500 ms ago adds 1500.
        final long processingTime = getNowUtcTime() - creationDate.getTime();
        totalProcessingTime += processingTime;
    }

    @ManagedAttribute
    public synchronized Long getTotalProcessingTime(){
        return totalProcessingTime;
    }

    private long getNowUtcTime(){
        return DateTime.now(DateTimeZone.UTC).getMillis();
    }
}
