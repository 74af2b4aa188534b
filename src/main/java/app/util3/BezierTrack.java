/*
 * Holds the points of one curve segment and moves them forward point by point, so a stroke through
 * successive points is drawn as curve pieces joined at midpoints. setCurve or setControlPoints
 * starts a curve, each setTarget or setTargetPoint call shifts the segment, commitCurrent closes
 * it toward the last point, and pointAt samples the present segment. x and y follow a quadratic
 * curve from start through leftCtrl to rightCtrl, z moves linearly between the ends, and current
 * keeps the latest target between calls.
 */
package app.util3;

import app.geometry.Vertex;

// ============================
// BezierTrack：保存并生成 B 曲线路径
// ============================
public class BezierTrack
{
	private Vertex start;
	private Vertex leftCtrl;
	private Vertex rightCtrl;
	private Vertex current;

	private double cubicBezier(double p0, double p1, double p2, double t)
	{
		// Expanded form of (1-t)²p0 + 2t(1-t)p1 + t²p2, so t=0 gives p0 and t=1 gives p2; e.g.
		// p0=0, p1=2, p2=4 at t=0.5 gives 2.
		return (p2 - p1 * 2.0 + p0) * t * t + (p1 - p0) * 2.0 * t + p0;
	}

	private double lerp(double a, double b, double t)
	{
		return a + (b - a) * t;
	}

	// ============================
// 公共工具函数
// ============================

	// 取中点
	private float midpoint(float a, float b)
	{
		return (float) ((a + b) / 2.0);
	}

	// 二次贝塞尔坐标（x, y）
	private double cubicX(double t)
	{
		return cubicBezier(start.x, leftCtrl.x, rightCtrl.x, t);
	}

	private double cubicY(double t)
	{
		return cubicBezier(start.y, leftCtrl.y, rightCtrl.y, t);
	}

	// Z 线性插值
	private double linearZ(double t)
	{
		return lerp(start.z, rightCtrl.z, t);
	}

	public BezierTrack()
	{
		start = new Vertex();
		leftCtrl = new Vertex();
		rightCtrl = new Vertex();
		current = new Vertex();
	}

	// 设置完整贝塞尔曲线（start / control / end）
	public void setCurve(float sx, float sy, float sz,
	                     float ex, float ey, float ez)
	{

		// 1. 起点
		start.set(sx, sy, sz);

		// 2. 终点
		current.set(ex, ey, ez);

		// 3. 控制点 = start 和 end 的中点（贝塞尔中点）
		float mx = midpoint(sx, ex);
		float my = midpoint(sy, ey);
		float mz = midpoint(sz, ez);

		// 右控制点

		rightCtrl.set(mx, my, mz);

		// 左控制点 = 起点与右控制点的中点

		leftCtrl.set(
				midpoint(sx, mx),
				midpoint(sy, my),
				midpoint(sz, mz)
		);
	}

	/**
	 * 以给定点为新的目标点
	 */

	public void setTargetPoint(Vertex td)
	{
		setTarget(td.x, td.y, td.z);
	}

	/**
	 * The steps must run in this order: start takes the old rightCtrl and leftCtrl the old current
	 * before both are overwritten, so the new segment runs from the previous midpoint, bends at
	 * the previous point and ends halfway to the new target.
	 */
	public void setTarget(float tx, float ty, float tz)
	{

		// 1. 起点 = 当前 right 控制点
		start.copyFrom(rightCtrl);

		// 2. left = 当前 current
		leftCtrl.copyFrom(current);

		// 3. right = 平滑过渡到下一个点的中点（贝塞尔风格）
		rightCtrl.set(
				midpoint(current.x, tx),
				midpoint(current.y, ty),
				midpoint(current.z, tz)
		);

		// 4. 当前点 = 目标点
		current.set(tx, ty, tz);
	}


	public void commitCurrent()
	{

		// 1. 起点 ← 右控制点
		start.copyFrom(rightCtrl);

		// 2. 左控制点 = 当前点与起点的中点
		float mx = midpoint(current.x, start.x);
		float my = midpoint(current.y, start.y);
		float mz = midpoint(current.z, start.z);

		leftCtrl.set(mx, my, mz);

		// 3. 右控制点 ← 当前点
		rightCtrl.copyFrom(current);
	}

	public Vertex pointAt(double t)
	{
		float x = (float) cubicX(t);
		float y = (float) cubicY(t);
		float z = (float) linearZ(t);
		Vertex V = new Vertex();
		V.set(x, y, z);
		return V;
	}

	public void setControlPoints(Vertex left, Vertex right)
	{
		setCurve(left.x, left.y, left.z,
				right.x, right.y, right.z);
	}

}
