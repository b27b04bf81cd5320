package stubserver

fun recordRoutes(r: Routes) = with(r) { }
