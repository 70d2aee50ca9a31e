package com.garvalor.aimeida.bean.common.user;

/**
 * One fan of a page. No caller reads its fields yet.
 */
public class QueryFansFallsDataData {
}
