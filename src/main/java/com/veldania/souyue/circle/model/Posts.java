package com.veldania.souyue.circle.model;

import java.io.Serializable;

/**
 * 评论所属的帖子
 */
public class Posts implements Serializable {
}
