1({"offerId":1114209338,"offerDesc":"<p><img src=\"http://img.china.alibaba.com/img/ibank/2012/101/1.jpg\" /></p><p><img src=\"http://img.china.alibaba.com/img/ibank/2012/101/2.jpg\" /></p>"})
