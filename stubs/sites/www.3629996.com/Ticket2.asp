<html><head><meta charset="utf-8"><title>昆明-杭州</title></head><body>
<table></table><table></table><table></table><table></table><table></table><table></table><table></table><table></table><table></table><table></table>
<table><tr><td><table><tr><td></td></tr><tr><td><table><tr><td>
<table><tr><td><b>昆明-杭州特价机票</b></td></tr></table>
<table><tr><td><div>广告位</div><p>昆明-杭州特价,数量有限,售完即止。</p></td></tr></table>
</td></tr></table></td></tr></table></td></tr></table>
</body></html>
