/*
 * Bar data read by the sliding charts: vertical extent and date.
 */
package cn.garnobex.androidcharts.entity;

/**
 * 柱条数据
 *
 */
public interface IStickEntity {
    double getHigh();

    double getLow();

    long getDate();
}
