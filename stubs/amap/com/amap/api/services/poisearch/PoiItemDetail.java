// Stand-in for the AMap search SDK: a place's details (the app asks for none).
package com.amap.api.services.poisearch;

public class PoiItemDetail {
}
