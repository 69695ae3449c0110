// Stand-in for the Baidu search SDK, which no registry serves: with no road or timetable data, walking and driving routes are one straight step between the given points at a fixed speed, and transit gives two such lines, one by bus and one by metro.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.core.VehicleInfo;
import com.baidu.mapapi.search.route.TransitRouteLine.TransitStep;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RoutePlanSearch {

    private static final double WALKING_SPEED = 1.2;  // m/s
    private static final double DRIVING_SPEED = 8.3;  // m/s, 30 km/h in town
    private static final double BUS_SPEED = 5.6;      // m/s, 20 km/h with its stops
    private static final double METRO_SPEED = 11.1;   // m/s, 40 km/h with its stops

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGetRoutePlanResultListener listener;

    private RoutePlanSearch() {
    }

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    public boolean walkingSearch(WalkingRoutePlanOption option) {
        final WalkingRouteResult result = new WalkingRouteResult();
        if (option.from == null || option.to == null) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            LatLng a = option.from.location, b = option.to.location;
            int distance = (int) Math.round(DistanceUtil.getDistance(a, b));
            List<WalkingRouteLine.WalkingStep> steps = new ArrayList<>();
            // Unlike the real SDK's road-following steps, this is one straight step lasting
            // distance over 1.2 m/s, so 600 m gives 500 s.
            steps.add(new WalkingRouteLine.WalkingStep(distance, (int) Math.round(distance / WALKING_SPEED), Arrays.asList(a, b)));
            result.routeLines = new ArrayList<>();
            result.routeLines.add(new WalkingRouteLine(RouteNode.location(a), RouteNode.location(b), steps));
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onGetWalkingRouteResult(result);
            }
        });
        return true;
    }

    public boolean drivingSearch(DrivingRoutePlanOption option) {
        final DrivingRouteResult result = new DrivingRouteResult();
        if (option.from == null || option.to == null) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            LatLng a = option.from.location, b = option.to.location;
            int distance = (int) Math.round(DistanceUtil.getDistance(a, b));
            List<DrivingRouteLine.DrivingStep> steps = new ArrayList<>();
            steps.add(new DrivingRouteLine.DrivingStep(distance, (int) Math.round(distance / DRIVING_SPEED), Arrays.asList(a, b)));
            result.routeLines = new ArrayList<>();
            result.routeLines.add(new DrivingRouteLine(RouteNode.location(a), RouteNode.location(b), steps));
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onGetDrivingRouteResult(result);
            }
        });
        return true;
    }

    public boolean transitSearch(TransitRoutePlanOption option) {
        final TransitRouteResult result = new TransitRouteResult();
        if (option.from == null || option.to == null) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            LatLng a = option.from.location, b = option.to.location;
            int distance = (int) Math.round(DistanceUtil.getDistance(a, b));
            result.routeLines = new ArrayList<>();
            // With fixed speeds of 5.6 and 11.1 m/s, 1110 m takes 198 s by bus and 100 s by metro.
            result.routeLines.add(transitLine(a, b, distance, BUS_SPEED, new VehicleInfo("公交线"), TransitStep.TransitRouteStepType.BUSLINE));
            result.routeLines.add(transitLine(a, b, distance, METRO_SPEED, new VehicleInfo("地铁线"), TransitStep.TransitRouteStepType.SUBWAY));
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onGetTransitRouteResult(result);
            }
        });
        return true;
    }

    /** One straight ride on the given vehicle from a to b. */
    private static TransitRouteLine transitLine(LatLng a, LatLng b, int distance, double speed, VehicleInfo vehicle, TransitStep.TransitRouteStepType type) {
        List<TransitStep> steps = new ArrayList<>();
        steps.add(new TransitStep(distance, (int) Math.round(distance / speed), Arrays.asList(a, b), vehicle, type));
        return new TransitRouteLine(RouteNode.location(a), RouteNode.location(b), steps);
    }

    /** Answers arrive later on the main thread, and only while a listener is set. */
    private void post(final Runnable answer) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    answer.run();
                }
            }
        });
    }

    /** No answer is delivered after this. */
    public void destroy() {
        listener = null;
        mainHandler.removeCallbacksAndMessages(null);
    }
}
