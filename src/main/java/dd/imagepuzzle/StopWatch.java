package dd.imagepuzzle;

// Simple Stopwatch
public class StopWatch {
    private long startTime = 0;
    private long stopTime = 0;
    private boolean running = false;
    private boolean pausing = false;

    // Starting the Stopwatch
    public void start() {
        startTime = System.currentTimeMillis();
        running = true;
        pausing = false;
    }
    
    // Pausing the Stopwatch by keeping the elapsed time in startTime, but only if it is already running
    public void pause() {
    	if(running) {
        	// Pausing twice keeps startTime, since while pausing it is returned as is.
        	startTime = getElapsedTime();
        	pausing = true;
    	}
    }
    
    // Resuming the Stopwatch by setting new the starttime, but only if it is running and paused
    public void resume() {
    	if(running && pausing) {
        	// Clearing pausing first makes getElapsedTime return now minus the stored
        	// milliseconds, so counting continues from the paused value; e.g. 5000 ms paused,
        	// resumed at 20000, gives startTime 15000.
        	pausing = false;
        	startTime = getElapsedTime();
    	}
    }
    
    // Stopping the Stopwatch, but only if it is running
    public void stop() {
    	if(running) {
        	stopTime = System.currentTimeMillis();
        	running = false;
    	}
    }
 
    public boolean isPaused() {
        return pausing;
    }
    
    // Elapsed time in milliseconds, only substracting the time if it is not pausing
    public long getElapsedTime() {
        long elapsed;
        if (running && !pausing) {
            elapsed = ((System.currentTimeMillis() - startTime));
        }else{
            // A stop during a pause leaves pausing set, so the stored elapsed value is kept.
            if(pausing)
            	elapsed = startTime;
            else
            	elapsed = (stopTime - startTime);
        }
        return elapsed;
    }
    
    // Elapsed time in seconds
    public long getElapsedTimeSecs() {
        long elapsed;
        if (running && !pausing) {
            elapsed = ((System.currentTimeMillis() - startTime) / 1000);
        }else if(pausing){
            // while pausing, startTime holds the elapsed milliseconds
            elapsed = (startTime / 1000);
        }else{
            elapsed = ((stopTime - startTime) / 1000);
        }
        return elapsed;
    }
}
