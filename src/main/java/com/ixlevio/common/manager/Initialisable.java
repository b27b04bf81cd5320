/*
 * Serves as the base for components that start only after the components they depend on. init sets
 * a per-object initialising flag, asks the subclass for its dependencies, registers on the default
 * EventBus and starts each dependency. If every dependency is already initialised, onInit runs at
 * once; otherwise this object waits for a dependency's InitialisableEvent, delivered on a
 * background thread, to run onInit later. A successful onInit marks the object initialised and
 * posts its own event, which can in turn start the objects that depend on it.
 */
package com.ixlevio.common.manager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

/**
 * This class defines the methods which need to be implemented by a
 * initialisable class
 */
public abstract class Initialisable {
    private final String TAG = getClass().getSimpleName() + " initialisable";
    private boolean initialised;
    private boolean initialising;
    private boolean executingInit;
    /**
     * Once hardInit sets this it stays true, so every later init also hard-starts the
     * dependencies.
     */
    private boolean hardInit;

    /**
     * An empty dependency list counts as all initialised.
     */
    private boolean areAllDependenciesInitialised() {
        for (Initialisable dependency : dependencies) {
            if (!dependency.isInitialised()) {
                return false;
            }
        }
        return true;
    }

    private List<Initialisable> dependencies = new ArrayList<>();

    private List<Initialisable> getDependencies() {
        return dependencies;
    }

    public Initialisable() {

    }

    private void initDependencies() {
        // A dependency that is already initialising skips its own init, which also stops endless
        // recursion when two objects depend on each other.
        for (Initialisable initialisable : dependencies) {
            if (hardInit) {
                initialisable.hardInit();
            } else {
                initialisable.softInit();
            }
        }
    }

    /**
     * Soft init.
     */
    public void softInit() {
        if (!isInitialising() && !isInitialised()) {
            init();
        }
    }

    /**
     * Must not return null, since the loops iterate the list directly; it is called again on every
     * init.
     */
    public abstract List<Initialisable> provideDependencies();

    private void setDependencies() {
        dependencies = provideDependencies();
    }

    private void registerEvents() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    public void init() {

        // Only the first concurrent caller proceeds; any later call returns until setInitialised
        // clears the flag.
        synchronized (this) {
            if (!isInitialising()) {
                setInitialising(true);
            } else {
                return;
            }
        }
        setDependencies();
        registerEvents();
        initDependencies();

        if (areAllDependenciesInitialised()) {
            executeInit();
        }
    }

    protected synchronized void executeInit() {
        new StringBuilder().append("executeInit call. already executing -> ").append(executingInit).append(", thread ");
        // Stops a second run while onInit is still in progress, since both init and the event
        // handler can reach this.
        if (executingInit)
            return;
        executingInit = true;
        if (onInit()) {
            setInitialised(true);
        }
        new StringBuilder().append("executeInit method complete, status ").append(isInitialised()).append(", thread ");
    }

    /**
     * Unlike softInit, this calls init even when the object is already initialised, so onInit can
     * run again.
     */
    public void hardInit() {
        hardInit = true;
        init();
    }

    /**
     * Runs on an EventBus background thread; events from objects outside the dependency list,
     * compared by equals, are ignored.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onInitialisableEvent(InitialisableEvent initialisableEvent) {
        Initialisable initialisable = (Initialisable) initialisableEvent.getObject();
        synchronized (this) {
            if (getDependencies().contains(initialisable)) {
                new StringBuilder().append("Init pubsub received ").append(initialisableEvent.getMessage());
                if (areAllDependenciesInitialised()) {
                    new StringBuilder().append("All dependencies are good. Current status ").append(isInitialised())
                            .append(", ").append(reinitialiseWithDependencies());
                    // With the default reinitialiseWithDependencies of true, every event from a
                    // dependency reruns onInit once all dependencies are ready, even when this
                    // object is already initialised.
                    if (reinitialiseWithDependencies() || !isInitialised()) {
                        executeInit();
                    }
                }
            }

        }
    }

    /**
     * 1. Set initialising of current initialisable to false
     * 2. setInitialised of current Initialisable to parameter.
     *
     * @param initialised the initialised.
     */
    protected synchronized void setInitialised(boolean initialised) {
        this.initialised = initialised;
        setInitialising(false);
        executingInit = false;
        // postInit runs before the event is posted, so listeners woken by the event find its work
        // done.
        if (initialised) {
            postInit();
            EventBus.getDefault().post(provideInitialisingEvent());
        }
    }

    protected abstract InitialisableEvent provideInitialisingEvent();


    /**
     * Gets initialised.
     *
     * @return the initialised
     */
    public boolean isInitialised() {
        return initialised;
    }

    private void setInitialising(boolean initialising) {
        new StringBuilder().append("setInitialising: ").append(initialising);
        this.initialising = initialising;
    }

    /**
     * Gets initialising.
     *
     * @return the initialising
     */
    public boolean isInitialising() {
        return initialising;
    }

    /**
     * Any initialisable class implements this method to perform initialisation
     * task
     *
     * @return true if the initialisation is successful
     */
    protected abstract boolean onInit();

    public void postInit() {

    }

    public boolean reinitialiseWithDependencies() {
        return true;
    }

    public void unRegisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
