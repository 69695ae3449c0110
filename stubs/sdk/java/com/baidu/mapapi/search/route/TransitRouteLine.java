// Stand-in for the Baidu search SDK, which no registry serves: a public transport route (the stand-in has no timetables: its routes are one straight ride by bus or metro).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.RouteStep;
import com.baidu.mapapi.search.core.VehicleInfo;

import java.util.List;

public class TransitRouteLine extends RouteLine<TransitRouteLine.TransitStep> {

    public static class TransitStep extends RouteStep {

        public enum TransitRouteStepType {
            BUSLINE, SUBWAY, WAKLING
        }

        private final VehicleInfo vehicleInfo;
        private final TransitRouteStepType stepType;

        TransitStep(int distance, int duration, List<LatLng> wayPoints, VehicleInfo vehicleInfo, TransitRouteStepType stepType) {
            super(distance, duration, wayPoints);
            this.vehicleInfo = vehicleInfo;
            this.stepType = stepType;
        }

        public VehicleInfo getVehicleInfo() {
            return vehicleInfo;
        }

        public TransitRouteStepType getStepType() {
            return stepType;
        }
    }

    TransitRouteLine(RouteNode starting, RouteNode terminal, List<TransitStep> steps) {
        super(starting, terminal, steps);
    }
}
