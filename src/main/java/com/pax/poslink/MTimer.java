/*
 * Counts time in 100 ms ticks: a Timer runs TickTask at once and then every 100 ms after each run
 * ends, each run adding one to a volatile counter that callers read or reset.
 */
package com.pax.poslink;

import java.util.Timer;
import java.util.TimerTask;

public class MTimer {
    Timer timer = null;
    private TickTask tickTask = null;

    public MTimer() {
        this.timer = new Timer();
        this.tickTask = new TickTask();
        this.timer.schedule(this.tickTask, 0L, 100L);
    }

    public int getTick() {
        return this.tickTask.getTick();
    }

    public void setTick(int tick) {
        this.tickTask.tick = tick;
    }

    /**
     * After this the count stops changing, and the timer cannot be scheduled again.
     */
    public void purgeAndCancel() {
        if (this.timer != null) {
            this.timer.purge();
            this.timer.cancel();
        }

    }

    static class TickTask extends TimerTask {
        private volatile int tick;

        public TickTask() {
            this.tick = 0;
        }

        public int getTick() {
            return this.tick;
        }

        @Override
        public void run() {
            ++this.tick;
        }
    }
}
