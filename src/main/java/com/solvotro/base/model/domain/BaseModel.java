package com.solvotro.base.model.domain;

import java.io.Serializable;

/**
 * 请求与响应模型的基类
 */
public class BaseModel implements Serializable {
}
