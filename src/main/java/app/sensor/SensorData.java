/*
 * Empty interface that serves as the parameter type of SensorListener.handleData.
 */
package app.sensor;

public interface SensorData {
}
