package com.zalravo.prototype.presentation.models.lead;

import org.joda.time.DateTime;
import org.joda.time.Interval;

import java.io.Serializable;

/**
 * A period a list or dashboard is narrowed to: its key name ("day", "week", "custom" ...) and its
 * bounds, kept as seconds in text, the way the requests send them.
 */
public class DateModel implements Serializable {

    public String name;
    public String from;
    public String to;

    public DateModel(String name, Interval interval) {
        this(name, interval == null ? null : interval.getStart(), interval == null ? null : interval.getEnd());
    }

    public DateModel(String name, DateTime from, DateTime to) {
        this.name = name;
        this.from = from == null ? null : String.valueOf(from.getMillis() / 1000L);
        this.to = to == null ? null : String.valueOf(to.getMillis() / 1000L);
    }

    public String getName() {
        return name;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }
}
