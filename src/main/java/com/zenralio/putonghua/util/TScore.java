/*
 * Plain holder for one score row: an integer id and an integer score, each with a getter and
 * setter.
 */
package com.zenralio.putonghua.util;

/**
 * 测试成绩: 一行成绩表(id, score)
 */
public class TScore {
	private int id;
	private int score;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}
}
