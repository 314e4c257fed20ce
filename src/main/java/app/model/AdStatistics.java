package app.model;

/**
 * Ad show statistics handed from AdManager to the ad views; AdManager keeps none yet.
 */
public class AdStatistics {
}
