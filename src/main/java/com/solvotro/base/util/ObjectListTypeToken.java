package com.solvotro.base.util;

import com.google.gson.reflect.TypeToken;

/**
 * 创建list对象
 */
final class ObjectListTypeToken extends TypeToken {
}
