/*
 * Generates a fake location track as a random walk of twenty [longitude, latitude] points near a
 * fixed centre, each coordinate rounded half-up to six decimals.
 */
package com.template.common.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

/**
 * 随机生成一条定位轨迹
 */
public class RandomTrackAlgorithm {

    //轨迹起点中心（经度、纬度）
    private static final double CENTER_LNG = 119.296494;
    private static final double CENTER_LAT = 26.074508;

    //轨迹点数
    private static final int POINTS = 20;

    //每步最大偏移（度）
    private static final double STEP = 0.0005;

    /**
     * @return [经度, 纬度] 点列表，每点在上一点附近随机偏移
     */
    public static List<List<BigDecimal>> getPosition() {
        ThreadLocalRandom random = ThreadLocalRandom.current();
        List<List<BigDecimal>> track = new ArrayList<>();
        // The start point is already offset by up to STEP on each axis, and each later point moves
        // up to STEP further. The last of the 20 points is therefore at most 20 × 0.0005 = 0.01
        // degrees from the centre on each axis.
        double lng = CENTER_LNG + random.nextDouble(-STEP, STEP);
        double lat = CENTER_LAT + random.nextDouble(-STEP, STEP);
        for (int i = 0; i < POINTS; i++) {
            track.add(Arrays.asList(BigDecimal.valueOf(lng).setScale(6, RoundingMode.HALF_UP),
                    BigDecimal.valueOf(lat).setScale(6, RoundingMode.HALF_UP)));
            // This step also runs after the last point is added, but its result is never stored.
            lng += random.nextDouble(-STEP, STEP);
            lat += random.nextDouble(-STEP, STEP);
        }
        return track;
    }
}
