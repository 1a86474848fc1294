/*
 * Game data sent to PlayGameActivity as a Serializable extra; playUrl plus taskParams form the
 * loaded URL.
 */
package com.melvilia.task.sdk.entity;

import java.io.Serializable;

public class GameInfo implements Serializable {
    public String gameId, playUrl, gameIcon, gameName, downloadUrl, taskParams;
}
