package com.quavalin.medicine.data.model;

/**
 * 积分任务 (旧接口, 现用 PointsTask).
 */
public class PointTask {
}
