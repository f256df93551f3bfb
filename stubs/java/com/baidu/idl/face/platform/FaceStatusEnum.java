package com.baidu.idl.face.platform;

/** Stand-in for Baidu's face check statuses: those the app's liveness screen tells apart. */
public enum FaceStatusEnum {
    OK,
    Detect_DataNotReady,
    Detect_PitchOutOfUpMaxRange,
    Detect_PitchOutOfDownMaxRange,
    Detect_PitchOutOfLeftMaxRange,
    Detect_PitchOutOfRightMaxRange,
    Liveness_Eye,
    Liveness_Mouth,
    Liveness_HeadUp,
    Liveness_HeadDown,
    Liveness_HeadLeft,
    Liveness_HeadRight,
    Liveness_HeadLeftRight,
    Liveness_OK,
    Liveness_Completion,
    Error_DetectTimeout,
    Error_LivenessTimeout,
    Error_Timeout
}
