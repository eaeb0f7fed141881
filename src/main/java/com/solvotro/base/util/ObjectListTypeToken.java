package com.solvotro.base.util;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 创建list对象
 */
final class ObjectListTypeToken extends TypeToken<List<Object>> {
}
