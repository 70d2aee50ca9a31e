package com.garvalor.aimeida.bean.common.screen;

/**
 * One screen of a page. No caller reads its fields yet.
 */
public class PagingQueryScreenDataData {
}
