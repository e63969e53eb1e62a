package com.quavalin.medicine.presentation.points;

/**
 * Holds no state and declares no members.
 */
public class PointsLotteryPresenter{

}
