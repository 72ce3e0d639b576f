package com.veldania.souyue.live.bean;

import java.io.Serializable;

/** A live replay to share (IMShareActivity's shareType 105); the share carries it as it is. */
public class LiveReviewShareInfo implements Serializable {
}
