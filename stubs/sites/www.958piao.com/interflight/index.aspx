<html><head><meta charset="utf-8"><title>国际特价机票</title></head><body>
<div id="Ticket_Special_fares"><div>国际特价</div><div><table>
<tr><td><a href="http://www.958piao.com/interflight/1.aspx">昆明-东京</a></td><td>￥2100</td></tr>
<tr><td><a href="http://www.958piao.com/interflight/2.aspx">昆明-首尔</a></td><td>￥1800</td></tr>
</table><script>var fares = 2;</script></div></div>
</body></html>
