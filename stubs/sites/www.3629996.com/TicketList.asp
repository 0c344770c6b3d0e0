<html><head><meta charset="utf-8"><title>国内特价机票</title></head><body>
<table></table><table></table><table></table><table></table><table></table><table></table><table></table><table></table><table></table><table></table>
<table><tr><td><table><tr><td>特价列表</td></tr><tr><td>
<table>
<tr><td><a href="http://www.3629996.com/Ticket1.asp">昆明-西安</a></td><td>￥580</td><td>4月5日</td></tr>
<tr><td><a href="http://www.3629996.com/Ticket2.asp">昆明-杭州</a></td><td>￥620</td><td>4月8日</td></tr>
</table>
</td></tr></table></td></tr></table>
</body></html>
