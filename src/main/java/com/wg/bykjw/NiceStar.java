/*
 * Holds one star: a position, a random colour, a random z and a small random velocity.
 */
package com.wg.bykjw;

import java.util.Random;

/**
 * 背景星弹
 */
class NiceStar {
	float x;
	float y;		// 轨迹点
	float z;		// 随机值
	float r;
	float g;
	float b;			// 颜色
	float speedx;
	float speedy;	// 速度
	NiceStar(float x, float y, int fly) {
		Random rand = new Random();

		if(fly == 0) {
			// Each speed lies in [-0.05, 0.05) here; with fly non-zero, x lies in [-0.025, 0.025)
			// and y in [-0.0175, 0.0175).
			speedx = (rand.nextFloat() / 200 - 0.0025f) * 20;
			speedy = (rand.nextFloat() / 200 - 0.0025f) * 20;
		}
		else {
			speedx = (rand.nextFloat() / 200 - 0.0025f) * 10;
			speedy = (rand.nextFloat() / 200 - 0.0025f) * 7;
		}
		this.x = x;
		this.y = y;

		z = rand.nextFloat() * rand.nextFloat();
		r = rand.nextFloat();
		g = rand.nextFloat();
		b = rand.nextFloat();

		float tailx = x + speedx * 5;
		float taily = y + speedy * 5;
	}
}
